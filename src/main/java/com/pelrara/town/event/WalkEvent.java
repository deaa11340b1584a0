package com.pelrara.town.event;

/**
 * The step count the step service reports.
 */
public class WalkEvent {
    int stepNumber;

    public WalkEvent(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getStepNumber() {
        return stepNumber;
    }
}
