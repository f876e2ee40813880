package viewtags;

// View tag ids used by the helpers in this package.
public final class TagKeys {
    /**
     * Both ids must stay distinct, or one helper's tag would overwrite the other's.
     */
    public static final int disposablesTagId = 2131296679;
    public static final int flagTagId = 2131296531;
}
