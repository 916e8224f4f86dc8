/*
 * Runtime-visible annotation for types, fields and methods that carries one alias and an alias
 * list, both empty by default; CmsFieldSetter matches incoming keys against alias() only.
 */
package main.opalyer.cmscontrol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

    @Target({java.lang.annotation.ElementType.TYPE,
             java.lang.annotation.ElementType.FIELD,
             java.lang.annotation.ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CmsAlias {
    /**
     * 别名
     *
     * @return the string
     */
    String alias() default "";

    /**
     * 别名列表
     * @return the string array
     */
    String[] aliases() default {};

}
