import com.belsatro.util.log.Level;
import com.belsatro.util.log.Logger;
import com.belsatro.util.log.LoggerFactory;
import com.belsatro.util.log.config.LoggingConfiguration;
import com.belsatro.util.log.internal.msgrepo.LogMessage;
import com.belsatro.util.log.qualified.MessageID;
import com.belsatro.util.log.qualified.QualifiedLogListener;
import com.belsatro.util.log.qualified.QualifiedLogger;

/**
 * Logs a plain message and two message IDs, one whose text comes from its annotation and one
 * whose text comes from ExampleMessages.properties, with a listener that prints what it is told.
 */
public class Example
{
    enum Messages implements MessageID
    {
        @LogMessage("Hello {0}, this text comes from the annotation.")
        GREETING,

        // text in ExampleMessages.properties
        FAREWELL;

        public String getComponentID()
        {
            return "ExampleMessages";
        }
    }

    public static void main(final String[] args)
    {
        final Logger logger = LoggerFactory.getLogger(Example.class);
        logger.log(Level.INFO, "A plain message", null);

        LoggingConfiguration.getGlobal().addQualifiedLogListener(new QualifiedLogListener()
        {
            public void logged(final Level level, final MessageID messageID, final String message)
            {
                System.out.println("Listener told: " + level + " " + messageID + ": " + message);
            }
        });

        final QualifiedLogger qualifiedLogger = LoggerFactory.getQualifiedLogger(Example.class);
        qualifiedLogger.log(Level.INFO, Messages.GREETING, "world");
        qualifiedLogger.log(Level.WARNING, Messages.FAREWELL, 3);
    }
}
