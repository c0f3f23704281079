package syvino.entities.api;

/**
 * One element of a response's resultSummary array: {"code":0,"message":""}.
 */
public final class ApiResultSummary
{
	private ApiResultCode code = ApiResultCode.Unknown;

	private String message;

	public ApiResultSummary()
	{
	}

	public final ApiResultCode getCode()
	{
		return code;
	}

	public final String getMessage()
	{
		return message;
	}
}
