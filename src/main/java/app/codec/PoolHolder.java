package app.codec;

public abstract class PoolHolder {
    /**
     * One pool, created when the class loads and shared by every caller.
     */
    public static final ObjectPool pool = new ObjectPool(20);
}
