package unnamed;

/**
 * A push id and its delivery state, tied to one PushService. Callers write the fields directly.
 */
class PushHolder
{
	int state;

	long pushId;

	final PushService pushService;

	PushHolder(PushService pushService)
	{
		this.pushService = pushService;
	}
}
