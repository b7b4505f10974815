package app.model;

/**
 * Stage of a player's card exchange, stored through writeExchangeState as an enum.
 */
public enum ExchangeState {

		None,
		Give,
		Receive,	
		Done,
}
