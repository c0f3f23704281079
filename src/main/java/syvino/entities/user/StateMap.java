package syvino.entities.user;

import java.util.HashMap;

/**
 * Named counters of a user, read by StateMapDeserializer.
 */
public final class StateMap extends HashMap<String, Long>
{
}
