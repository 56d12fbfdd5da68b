package app.verify.view;

/**
 * The verification introduction page: shows the education and job verification states, opens
 * education or company verification, and reacts once the profile's verification is complete.
 */
public interface CounterView {
    void setEduStatus(int status);
    void setJobStatus(int status);
    void openEducation();
    void openCompany();
    void showCompleteInfoDialog();
}
