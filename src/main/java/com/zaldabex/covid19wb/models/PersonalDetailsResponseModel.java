/*
 * Holds the details endpoint's answer: the inherited status fields plus a nested PersonData, which
 * AppController keeps after a successful request so the tabs read one shared copy. Every person
 * field is a string, age included, and there are only getters, so code holding the object can read
 * the values but not change them.
 */
package com.zaldabex.covid19wb.models;

/**
 * The details endpoint's answer: the common fields plus the person's data.
 */
public class PersonalDetailsResponseModel extends CommonResponseModel {

    /**
     * Stays null when the answer carries no person data.
     */
    private PersonData personData;

    public PersonData getPersonData() {
        return personData;
    }

    /**
     * The person under monitoring. The symptom fields are "1" or "0".
     */
    public static class PersonData {
        private String name;
        private String mobileNumber;
        private String age;
        private String gender;
        private String address;
        private String kinName;
        private String kinMobileNumber;
        private String monitorSince;
        /**
         * Each symptom is a flag string; Utils.getBoolValue turns "1" into true and anything else,
         * null included, into false.
         */
        private String cough;
        private String fever;
        private String tiredness;
        private String breathingissue;

        public String getName() {
            return name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getKinName() {
            return kinName;
        }

        public String getKinMobileNumber() {
            return kinMobileNumber;
        }

        public String getMonitorSince() {
            return monitorSince;
        }

        public String getCough() {
            return cough;
        }

        public String getFever() {
            return fever;
        }

        public String getTiredness() {
            return tiredness;
        }

        public String getBreathingissue() {
            return breathingissue;
        }
    }
}
