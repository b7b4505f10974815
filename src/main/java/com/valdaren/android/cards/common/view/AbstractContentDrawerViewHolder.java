/*
 * Hosts a fragment in an inner container of the drawer. The constructor tags that container view
 * with this holder, so code that holds the view can reach it. setContent replaces whatever
 * fragment the container holds, and clearContent removes it. Both go through the support fragment
 * manager of the activity behind the drawer layout.
 */
package com.valdaren.android.cards.common.view;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class AbstractContentDrawerViewHolder<L> extends AbstractDrawerViewHolder<L> 
		implements ContentClearable {
	private final int innerContentId;
	
	public AbstractContentDrawerViewHolder(DrawerLayout drawerLayout, int gravity, int contentViewId
			, int innerContentId) {
		super(drawerLayout, gravity, contentViewId);
		this.innerContentId = innerContentId;
		drawerLayout.findViewById(innerContentId).setTag(this);
	}
	
	@Override
	public void clearContent(){
		// The drawer layout's context must be a FragmentActivity, or this cast throws; with no
		// fragment in the container, nothing is committed.
		FragmentManager fragmentManager = ((FragmentActivity) drawerLayout.getContext()).getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(innerContentId);
		if(fragment != null)
			fragmentManager.beginTransaction().remove(fragment).commit();
	}
	
	protected void setContent(Fragment fragment){
		((FragmentActivity) drawerLayout.getContext()).getSupportFragmentManager().beginTransaction()
			.replace(innerContentId, fragment).commit();
	}
}
