package club.bravevex.lovebook.eventBus;

/**
 * One tick of the sleep-timer countdown: the milliseconds still to go.
 */
public class TickBean {
    private long millisUntilFinished;

    public TickBean(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }
}
