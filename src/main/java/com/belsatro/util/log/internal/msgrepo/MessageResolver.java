package com.belsatro.util.log.internal.msgrepo;

import com.belsatro.util.log.qualified.MessageID;

import java.util.Locale;

/**
 * The <code>MessageResolver</code> defines an interface for mapping
 * message IDs to actual message strings.
 */
public interface MessageResolver
{
	/**
	 * Maps the given <tt>messageID</tt> to a <tt>String</tt>.
	 * <p>
	 * We recommend using {@link java.text.MessageFormat} to construct the
	 * result message.
	 * 
	 * @param messageID
	 *            a message ID implementation
	 * @param locale
	 *            optional locale for the message, null means language
	 *            independent.
	 * @param parameter
	 *            the parameter associated with the message ID
	 * 
	 * @return the resolved message
	 */
    String resolveMessage(MessageID messageID, Locale locale, Object... parameter);
}
