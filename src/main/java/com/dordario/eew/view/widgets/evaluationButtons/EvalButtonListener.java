/*
 * Callbacks for an evaluation button being selected or deselected, and for resetting the
 * evaluation.
 */
package com.dordario.eew.view.widgets.evaluationButtons;

public interface EvalButtonListener {
    void onButtonDeselected(EvaluationButton evaluationButton);

    void onButtonSelected(EvaluationButton evaluationButton);

    void onEvaluationReset();
}
