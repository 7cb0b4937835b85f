// Stub: replaces the .NET class library type System.TimeSpan.
package system;

/** A .NET structure over a count of 100-nanosecond ticks. */
public class TimeSpan extends system.ValueType {
    static final long TICKS_PER_SECOND = 10_000_000L;

    private long ticks;

    public TimeSpan() {
    }

    public TimeSpan(long ticks) {
        this.ticks = ticks;
    }

    public void __Ctor__(int hours, int minutes, int seconds) {
        // Nothing checks the range here: a result past the long range wraps around silently, while
        // .NET throws ArgumentOutOfRangeException.
        ticks = ((long) hours * 3600 + (long) minutes * 60 + seconds) * TICKS_PER_SECOND;
    }

    public long get_Ticks() {
        return ticks;
    }

    public double get_TotalMilliseconds() {
        return ticks / 10_000.0;
    }

    @Override
    public void __ZeroInit__() {
        ticks = 0;
    }

    @Override
    public void __Copy__(java.lang.Object that) {
        ticks = ((TimeSpan) that).ticks;
    }

    @Override
    public java.lang.Object __Clone__() {
        return new TimeSpan(ticks);
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof TimeSpan && ((TimeSpan) that).ticks == ticks;
    }

    @Override
    public int __GetHashCode__() {
        return Long.hashCode(ticks);
    }
}
