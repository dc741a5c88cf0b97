package app.text;

import app.style.TypefaceTarget;

/** Holds the target a loaded typeface goes to; target may be null. */
public final class TypefaceCallbackHolder {
    public final TypefaceTarget target;

    public TypefaceCallbackHolder(TypefaceTarget target) {
        this.target = target;
    }
}
