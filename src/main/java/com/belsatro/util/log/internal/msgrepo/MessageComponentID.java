package com.belsatro.util.log.internal.msgrepo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The <tt>MessageComponentID</tt> is an annotation for types carrying the
 * component ID of messages.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(
{
    // Runtime retention keeps the component ID readable by reflection on the annotated type.
    ElementType.TYPE
})
public @interface MessageComponentID
{
	String value();
}
