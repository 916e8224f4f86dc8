package time.units;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;

import java.util.concurrent.TimeUnit;

@Metadata(k = 5, mv = {1, 1, 16}, bv = {1, 0, 3}, d1 = "\0\u0010\n\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u0010\u0010\0\u001a\u00020\u0001*\u00060\u0002j\u0002`\u0003H\u0001\u00a8\u0006\u0004", d2 = {"shortName", "", "Ljava/util/concurrent/TimeUnit;", "Lkotlin/time/DurationUnit;", "kotlin-stdlib"}, xs = "kotlin/time/DurationUnitKt", xi = 1)
class i extends h {
    @SinceKotlin(version = "1.3")
    @ExperimentalTime
    @org.jetbrains.annotations.NotNull
    public static final String shortName(@org.jetbrains.annotations.NotNull TimeUnit $this$shortName) {
        Intrinsics.checkParameterIsNotNull($this$shortName, "$this$shortName");
        String str;
        switch ($this$shortName) {
            case NANOSECONDS:
                str = "ns";
                break;
            case MICROSECONDS:
                str = "us";
                break;
            case MILLISECONDS:
                str = "ms";
                break;
            case SECONDS:
                str = "s";
                break;
            case MINUTES:
                str = "m";
                break;
            case HOURS:
                str = "h";
                break;
            case DAYS:
                str = "d";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public i() {
    }
}
