package time.units;

import d.at;
import d.l.b.ai;
import d.y;
import d.z;

import java.util.concurrent.TimeUnit;

@y(a = 5, b = {1, 1, 16}, c = {1, 0, 3}, d = "\0\u0010\n\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u0010\u0010\0\u001a\u00020\u0001*\u00060\u0002j\u0002`\u0003H\u0001\u00a8\u0006\u0004", e = {"shortName", "", "Ljava/util/concurrent/TimeUnit;", "Lkotlin/time/DurationUnit;", "kotlin-stdlib"}, f = "kotlin/time/DurationUnitKt", h = 1)
class i extends h {
    @at(a = "1.3")
    @ExperimentalTime
    @org.c.a.d_2
    public static final String shortName(@org.c.a.d_2 TimeUnit $this$shortName) {
        ai.f($this$shortName, "$this$shortName");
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
                throw new z();
        }
        return str;
    }

    public i() {
    }
}
