package unnamed;

public interface StringPairCallback {
    void onResult(String str, String str2);
}
