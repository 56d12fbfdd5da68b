package com.zendator.galnoto.lorroro.checkin;

import kotlin.Pair;

/**
 * Process-wide singleton whose ready flag and coordinates are set independently. getCoordinates is
 * the one read that checks all three together.
 */
public final class CheckInLocationCache {
   public static final CheckInLocationCache INSTANCE;
   public static final int $stable;
   private static boolean locationReady;
   private static Double latitude;
   private static Double longitude;

   private CheckInLocationCache() {
   }

   public final boolean isLocationReady() {
      return locationReady;
   }

   public final Double getLatitude() {
      return latitude;
   }

   public final Double getLongitude() {
      return longitude;
   }

   // Coordinates are only available once the location is ready and both values are set.
   public final Pair getCoordinates() {
      // A false ready flag hides any coordinates still stored from an earlier fix.
      if (!locationReady) {
         return null;
      }

      // Each field is read once into a local, so the null check and the Pair use the same values.
      Double currentLatitude = latitude;
      if (currentLatitude != null) {
         Double currentLongitude = longitude;
         if (currentLongitude != null) {
            return new Pair<>(currentLatitude, currentLongitude);
         }
      }

      return null;
   }

   public final void setLocationReady(boolean ready) {
      locationReady = ready;
   }

   public final void setLatitude(Double value) {
      latitude = value;
   }

   public final void setLongitude(Double value) {
      longitude = value;
   }

   static {
      CheckInLocationCache instance = new CheckInLocationCache();
      INSTANCE = instance;
      $stable = 8;
   }
}
