package dispatch;

/** Stand-in for the ad adapter's group of signal tasks, which collectors are handed and pass on. */
public class SignalTaskGroup {
}
