package unnamed;

/**
 * The result of a speed test of the servers, recorded through MiddlewareProxy.recordSpeedTester.
 */
public class SpeedTestResult {
}
