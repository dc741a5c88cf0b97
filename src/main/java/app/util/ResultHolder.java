package app.util;

/**
 * One result holder, shared by the font dispatch (setValue), the signal collection (value,
 * failureMessage) and the signal collectors.
 */
public class ResultHolder {
    public Object value;
    public Object failureMessage;

    public void setValue(Object result) {
        value = result;
    }
}
