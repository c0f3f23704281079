package syvino.entities.api;

/**
 * An update entry of a result; none is read.
 */
public final class ApiResultUpdate
{
}
