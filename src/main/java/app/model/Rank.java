/*
 * Round standings, each carrying rankValue from 0 for None to 7 for Scum.
 */
package app.model;

public enum Rank {

	None(0), President(1), VicePresident(2), Minister(3), Secretary(4), Concierge(5), ViceScum(6), Scum(7);
	public final int rankValue;

	Rank(int value) {
		this.rankValue = value;
	}
}
