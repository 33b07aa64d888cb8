package com.belsatro.util.log.internal.msgrepo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <tt>LogMessage</tt> is an annotation. The fields of the annotated
 * {@link com.belsatro.util.log.qualified.MessageID} implementations are used to
 * map the message ID to a format string (see {@link java.text.MessageFormat}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
    // Runtime retention lets AnnotationMessageResolver read the pattern from a MessageID field by
    // reflection.
    ElementType.FIELD
})
public @interface LogMessage
{
    String value();
}
