package market;

/** A trading symbol attached to a board message. */
public final class SymbolInfo {
    public String code = "";

    public SymbolInfo() {
    }

    /** Kotlin's default-arguments form: every field keeps its default. */
    public SymbolInfo(int defaults) {
    }
}
