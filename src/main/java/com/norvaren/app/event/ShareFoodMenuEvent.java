package com.norvaren.app.event;

import com.norvaren.app.model.Food;

import java.util.List;

/**
 * Asks to share the foods of the menu card cardId as an image.
 */
public class ShareFoodMenuEvent {
    private long cardId;
    private List<Food> foods;

    public ShareFoodMenuEvent(long cardId, List<Food> foods) {
        this.cardId = cardId;
        this.foods = foods;
    }

    public long getCardId() {
        return cardId;
    }

    public List<Food> getFoods() {
        return foods;
    }
}
