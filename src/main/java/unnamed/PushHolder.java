package unnamed;

/**
 * Mutable status and time tied to one PushService. Callers write the fields directly.
 */
class PushHolder
{
	int status;

	long time;

	final PushService pushService;

	PushHolder(PushService pushservice)
	{
		pushService = pushservice;
	}
}
