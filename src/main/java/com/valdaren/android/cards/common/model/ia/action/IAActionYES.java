/*
 * Always answers true whatever its inputs; being non-null, it ends an enclosing compound action's
 * search at this action.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAActionYES implements IAAction<Boolean> {

    @Override
    public Boolean performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        return true;
    }
}
