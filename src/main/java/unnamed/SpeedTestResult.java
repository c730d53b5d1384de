package unnamed; public class SpeedTestResult { }
