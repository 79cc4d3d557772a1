/*
 * Formats a goal picker value by using it as an index into GoalFragment.goalValues and adding a
 * unit suffix. A value outside that array throws.
 */
package com.brabevex.wiki.ui.account;

import com.shawnlin.numberpicker.NumberPicker;

 class UnitValueFormatter implements NumberPicker.Formatter {
     final GoalFragment owner;
     UnitValueFormatter(GoalFragment owner) {
        this.owner = owner;
    }

    @Override
    public String format(int value) {
        return String.valueOf(this.owner.goalValues[value]) + "  Wb";
    }
}
