/*
 * Wraps an IAMotor so that a whole motor can act as a single action, for instance inside a
 * compound action, handing every input including the shared args map straight to motor.process and
 * returning its result unchanged.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import java.util.List;
import java.util.Map;

public class IAMotorAction<T> implements IAAction<T> {

    public IAMotor<T> motor;

    public IAMotorAction(IAMotor<T> motor) {
        this.motor = motor;
    }

    @Override
    public T performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        return motor.process(player, round, cards, args);
    }
}
