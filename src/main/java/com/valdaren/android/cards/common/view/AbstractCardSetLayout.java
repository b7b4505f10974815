package com.valdaren.android.cards.common.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for a group of card views placed in a bounding rectangle. The enclosing layout assigns it
 * through layout() and can then shift it with translate().
 */
public abstract class AbstractCardSetLayout{
	/**
	 * The bounding rectangle of this layout
	 */
	int left, top, right, bottom;
	
	//==================================================
	// To implement
	//==================================================
	abstract int getIntrinsicHeight();
	
	abstract int getIntrinsicWidth();
	
	/**
	 * The count of cards
	 */
	public abstract int size();
	
	public abstract void insertCardView(int desiredIndex, CardView cardView);
	
	
	public abstract void insertCardViews(int desiredIndex, List<CardView> cardViews);
	/**
	 * Remove the given cardView if it exists, it it doesn't, nothing is done
	 * @return true if something has been removed, false otherwise
	 */
	public abstract boolean removeCardView(CardView cardView);
	
	/**
	 * Remove the given cardViews if they exists, if they doesn't, they will be ignored, no error occurs
	 * @return true if something has been removed, false otherwise
	 */
	public abstract boolean removeCardViews(List<CardView> cardViews);
	
	
	
	/**
	 * Calculate and set the cards position
	 */
	public abstract void layoutCards();
	
	public abstract void setVisible(boolean visible);
	
	public abstract boolean hasCardView(CardView cardView);
	//==================================================
	// Default tools
	//==================================================
	/**
	 * Take the given cardView from this layout and move it to the given one.<br>
	 * @param cardView : the card view to give
	 * @param target : the card set layout to give it to
	 * @param desiredIndex : the desired index
	 */
	public void giveCardView(CardView cardView, AbstractCardSetLayout target, int desiredIndex){
		// The removal result is the ownership check. Giving a card this layout does not hold
		// throws before the target is touched.
		if(!removeCardView(cardView))
			throw new IllegalStateException("Trying to give a cardView I don't have. The card is " + cardView.card);
		target.insertCardView(desiredIndex, cardView);
	}
	
	public void giveCardViews(List<CardView> cardViews, AbstractCardSetLayout target,
			int desiredIndex){
		// The copy is taken before removal, so the target receives the cards as they were passed,
		// whatever removeCardViews does to that list.
		List<CardView> cardViewsCopy = new ArrayList<CardView>(cardViews);
		// Throws only on false. Under the contract above, a partial removal returns true and every
		// copied card is still inserted.
		if(!removeCardViews(cardViews))
			throw new IllegalStateException("Trying to give a cardView I don't have. The cards are "
					+ cardViews);
		target.insertCardViews(desiredIndex, cardViewsCopy);
	}
	//==================================================
	// Layout
	//==================================================
	/**
	 * Sets the bounding rectangle of this layout. It is called from the layout after calculating
	 * the values.
	 */
	public void layout(int left, int top, int right, int bottom){
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * Shifts all four edges, so width and height stay the same. For example, (0, 0, 100, 50) with
	 * dx 10 becomes (10, 0, 110, 50).
	 */
	public void translate(int dx, int dy){
		layout(left + dx, top + dy, right + dx, bottom + dy);
	}
}
