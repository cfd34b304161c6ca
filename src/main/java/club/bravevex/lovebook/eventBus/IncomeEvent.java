/*
 * Reports whether an income operation succeeded; the constructor sets the flag, and the setter can
 * change it afterwards.
 */
package club.bravevex.lovebook.eventBus;

public class IncomeEvent {

    private boolean incomeSuccess;

    public boolean isIncomeSuccess() {
        return incomeSuccess;
    }

    public void setIncomeSuccess(boolean incomeSuccess) {
        this.incomeSuccess = incomeSuccess;
    }

    public IncomeEvent(boolean incomeSuccess) {
        this.incomeSuccess = incomeSuccess;
    }
}
