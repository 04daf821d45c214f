/*
 * Holds the console's text as an observable value. Every write notifies bound views, even when the
 * text is unchanged or empty.
 */
package viewmodel;

import androidx.databinding.BaseObservable;

/**
 * The console's verbose output text; setting it notifies property id 27.
 */
public class ConsoleViewModel extends BaseObservable {
    private String verboseText;

    public String getVerboseText() {
        return verboseText;
    }

    public void setVerboseText(String verboseText) {
        this.verboseText = verboseText;
        notifyPropertyChanged(27);
    }
}
