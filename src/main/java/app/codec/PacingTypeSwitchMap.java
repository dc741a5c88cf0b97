package app.codec;

import com.ironsource.mediationsdk.model.n_2;

/**
 * 枚举序号到switch分支的映射表.
 */
public abstract class PacingTypeSwitchMap {
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$model$n_2 = new int[n_2.values().length];

    static {
        // If a constant is missing from n_2 at run time, its slot stays 0 and selects no branch.
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$n_2[n_2.PER_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$n_2[n_2.PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
