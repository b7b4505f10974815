/*
 * Base fragment that takes a GameDrawerViewHolder stored as the parent container's tag, for
 * subclasses to use through drawer. Otherwise it creates its view as a plain Fragment.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaren.android.cards.common.view.GameDrawerViewHolder;

public class AbstractDrawerFragment extends Fragment {

	protected GameDrawerViewHolder drawer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container, drawer keeps its earlier value.
		if(container != null) {
			drawer = (GameDrawerViewHolder)container.getTag();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
