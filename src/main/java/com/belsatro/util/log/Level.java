package com.belsatro.util.log;

/**
 * Enumeration of logging levels.
 * 
 */
public enum Level {
    /** Most detailed information. */
    DEBUG,
    
    /**
     * General information about what is going on.
     * 
     */
    INFO,

    /**
     * Unusual events that do not abort the current operation.
     * 
     */
    WARNING,

    /**
     * If the current request has to be aborted, then this should be the level
     * to use
     * 
     */
    ERROR,

    /**
     * Severe errors.
     * 
     */
    FATAL;
}
