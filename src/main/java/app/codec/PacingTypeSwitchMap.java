package app.codec;

import com.ironsource.mediationsdk.model.PlacementCappingType;

/**
 * 枚举序号到switch分支的映射表.
 */
public abstract class PacingTypeSwitchMap {
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$model$PlacementCappingType = new int[PlacementCappingType.values().length];

    static {
        // If a constant is missing from PlacementCappingType at run time, its slot stays 0 and
        // selects no branch.
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$PlacementCappingType[PlacementCappingType.PER_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$model$PlacementCappingType[PlacementCappingType.PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
