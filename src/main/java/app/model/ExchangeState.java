package app.model;

/**
 * Stage of a round's card exchange, stored through writeExchangeState as an enum.
 */
public enum ExchangeState {

		None,
		Give,
		Receive,	
		Done,
}
