/*
 * Provides a nested ViolationInfo whose writeToParcel always throws UnsupportedOperationException.
 */
package android.os;

public class StrictMode {
    public static class ViolationInfo{
        public void writeToParcel(Parcel dest, int flags){
            throw new UnsupportedOperationException();
        }
    }
}
