package app.verify.view;

/**
 * The verification overview page: refreshes after the social accounts, the face status, a name,
 * education or job verification change, and opens education or company verification.
 */
public interface ListActionView {

    void refreshSocialInfo();

    void refreshFaceStatus();

    void refreshAfterName();

    void openEducation();

    void openCompany();

    void onEducationUpdated();

    void onJobUpdated();
}
