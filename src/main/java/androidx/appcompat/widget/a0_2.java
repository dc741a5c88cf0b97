package androidx.appcompat.widget;

/**
 * One result holder, shared by the font dispatch (i), the signal collection (b, c_3) and the
 * signal collectors. b is the value, c_3 the failure message.
 */
public class a0_2 {
    public Object b;
    public Object c_3;

    public void i(Object result) {
        b = result;
    }
}
