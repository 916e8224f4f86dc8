package time.units;

import d.ap;
import d.at;
import d.h_2;
import d.y;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@d.a.e_2(a = d.a.a_2.BINARY)
@d.a.f_2(a = {d.a.b_2.CLASS, d.a.b_2.ANNOTATION_CLASS, d.a.b_2.PROPERTY, d.a.b_2.FIELD, d.a.b_2.LOCAL_VARIABLE, d.a.b_2.VALUE_PARAMETER, d.a.b_2.CONSTRUCTOR, d.a.b_2.FUNCTION, d.a.b_2.PROPERTY_GETTER, d.a.b_2.PROPERTY_SETTER, d.a.b_2.TYPEALIAS})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
@ap(b = ap.a_2.ERROR)
@Documented
@d.a.c_2
@at(a = "1.3")
@h_2(a = h_2.a_2.ERROR)
@y(a = 1, b = {1, 1, 16}, c = {1, 0, 3}, d = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", e = {"Lkotlin/time/ExperimentalTime;", "", "kotlin-stdlib"})
public @interface ExperimentalTime {
}
