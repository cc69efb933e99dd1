// Stand-in for the ad SDK download library's install-guide listener (not served).
package unnamed;

public interface InstallGuideListener {
    void onGuideFailed();
}
