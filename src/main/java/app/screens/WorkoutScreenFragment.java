/*
 * Reuses the workout result screen as is, under its own class name.
 */
package app.screens;

public class WorkoutScreenFragment extends WorkoutResultFragment {
}
