package login;

import androidx.databinding.ObservableField;

import com.zendator.galnoto.base.mvvm.ModelHandler;

/**
 * What the password login page holds: the phone number and the password, each bound two-way to
 * its input.
 */
public class LoginPhoneModel extends ModelHandler {
    private final ObservableField<String> phone = new ObservableField<>("");
    private final ObservableField<String> password = new ObservableField<>("");

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getPassword() {
        return password;
    }
}
