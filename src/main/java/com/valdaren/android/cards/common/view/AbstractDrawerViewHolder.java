/*
 * Controls one drawer of a DrawerLayout, chosen by gravity, and the content view inside it. The
 * constructor registers itself as the drawer listener through setDrawerListener, which replaces
 * any listener set before; its callbacks are empty for subclasses to override. open(true) locks
 * the drawer open instead of sliding it. close() does nothing while that lock holds, and
 * forceClose closes it anyway. The listener and result fields are only stored here for subclasses.
 */
package com.valdaren.android.cards.common.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class AbstractDrawerViewHolder<L> implements DrawerLayout.DrawerListener{
	protected final DrawerLayout drawerLayout;
	private int gravity;
	protected Object result;
	protected L listener;
	protected final ViewGroup contentView;
	private int sizeResId = 0;
	
	public AbstractDrawerViewHolder(DrawerLayout drawerLayout, int gravity,
			int contentViewId) {
		this.drawerLayout = drawerLayout;
		this.gravity = gravity;
		contentView = (ViewGroup) drawerLayout.findViewById(contentViewId);
		
		drawerLayout.setDrawerListener(this);
	}
	
	public void open(boolean immediate){
		if(immediate){
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, gravity);
		} else
			drawerLayout.openDrawer(gravity);
	}
	
	/**
	 * Returns early when the same dimension resource was applied last; sizeResId starts at 0, so
	 * the first call with a real id always resizes.
	 */
	public void resizeToDim(int sizeResId){
		if(this.sizeResId == sizeResId) return;
		this.sizeResId = sizeResId;
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = (int)contentView.getResources().getDimension(sizeResId);
		DisplayMetrics metrics = contentView.getResources().getDisplayMetrics();
		// The width is capped at the longer screen side: on a 1080x1920 screen a 1200 px dimension
		// stays 1200, but a 2400 px one becomes 1920.
		int max = Math.max(metrics.widthPixels, metrics.heightPixels);
		layoutParams.width = Math.min(max,  layoutParams.width);
		contentView.setLayoutParams(layoutParams);
	}
	
	public void open(){
		open(false);
	}
	public void close(){
		if(drawerLayout.getDrawerLockMode(gravity) != DrawerLayout.LOCK_MODE_LOCKED_OPEN)
			forceClose();
	}
	protected void forceClose(){
		drawerLayout.closeDrawer(gravity);
	}
	public boolean isOpen(){
		return drawerLayout.isDrawerOpen(gravity);
	}
	/**
	 * Unlocking also clears a lock set by open(true), so close() can then act again.
	 */
	public void lock(boolean lock){
		drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED,
				gravity);
	}
	
	@Override
	public void onDrawerClosed(View drawerView) {
	}
	@Override
	public void onDrawerOpened(View drawerView) {
	}
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}
	@Override
	public void onDrawerStateChanged(int newState) {
	}
	
	public void setListener(L listener){
		this.listener = listener;
	}
	
	public void setResult(Object result){
		this.result = result;
	}
}
