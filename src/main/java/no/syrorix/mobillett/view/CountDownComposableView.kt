/*
 * Renders a circular badge that counts down the seconds left on a CountDown, given how many
 * seconds have passed since it started. The badge shows a heading, a large remaining-time string
 * and an optional description, and nothing is drawn outside the countdown window. Screen readers
 * hear the heading, a spoken-form time string and the description. The large digits are hidden
 * from them, so the time is read only once. A private preview renders a sample countdown.
 */
package no.syrorix.mobillett.view

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.CountDown
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.squareSize

/**
 * The badge is drawn only while 0 <= secondsSinceToStart < durationInSeconds. For a 90-second
 * countdown, 3 elapsed seconds show 87 remaining, while 90 or -1 elapsed renders nothing at all.
 */
@Composable
fun CountDownComposableView(countDown: CountDown, secondsSinceToStart: Int, modifier: Modifier = Modifier) {
    val countDownTimesS = countDown.durationInSeconds
    val description = countDown.description

    if (secondsSinceToStart >= 0 && secondsSinceToStart < countDownTimesS) {
        val context = LocalContext.current
        // Remaining time is the duration minus the elapsed seconds, which is at least 1 here
        // because of the guard above.
        val countdownString = FormatTools.getCountdownString(context, (countDownTimesS - secondsSinceToStart))
        // The trailing period ends the spoken time as a sentence when it is read out together with
        // the other merged texts.
        val timeAccessibility = FormatTools.secondsToTimeStringAccessibility(context, (countDownTimesS - secondsSinceToStart)) + "."

        // The modifier order sets the minimum size, paints the circular background, applies
        // squareSize, makes the box focusable and then pads the content inside the circle. Merging
        // descendants turns the whole box into one accessibility node that combines its children's
        // descriptions.
        Box(
            modifier = modifier
                .defaultMinSize(minWidth = 140.dp, minHeight = 140.dp)
                .background(
                    color = colorResource(R.color.countdown_background),
                    shape = CircleShape
                )
                .squareSize()
                .focusable(true)
                .padding(all = 16.dp)
                .semantics(
                    mergeDescendants = true
                ) {},
            contentAlignment = Alignment.Center
        ) {

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The heading is displayed uppercased but announced in its original casing through
                // contentDescription.
                val cdAccessibility = stringResource(R.string.active_in)
                Text(
                    text = cdAccessibility.uppercase(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 8.dp)
                        .offset(y = 2.dp)
                        .semantics(
                            mergeDescendants = false
                        ) {
                            contentDescription = cdAccessibility
                        },
                    color = colorResource(R.color.countdown_text_color),
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.Bold
                )

                // Clearing semantics hides the formatted digits from screen readers, so the time
                // is announced only through the tiny text that follows.
                Text(
                    modifier = Modifier.clearAndSetSemantics {},
                    text = countdownString,
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.countdown_text_color),
                    fontSize = 38.sp,
                    fontFamily = FontFamily(
                        Font(DeviceFontFamilyName("sans-serif-condensed"))),
                    fontWeight = FontWeight.Bold
                )

                // Tiny text in the background colour, only meant to be read out by screen readers
                Text(
                    text = timeAccessibility,
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.countdown_background),
                    fontSize = 1.sp,
                    fontFamily = FontFamily(Font(DeviceFontFamilyName("sans-serif-condensed"))),
                )

                // The description may be null or empty, and in either case no description line is
                // drawn.
                if (!description.isNullOrEmpty()) {
                    // Each space becomes a newline, so every word sits on its own line.
                    // Uppercasing with Locale.ROOT keeps the case mapping independent of the
                    // device locale, and screen readers still get the unaltered description.
                    Text(
                        text = description.uppercase(Locale.ROOT).replace(" ", "\n"),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .semantics(
                                mergeDescendants = false
                            ) {
                                contentDescription = description
                            },
                        color = colorResource(R.color.countdown_text_color),
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun CountDownComposableViewPreview() {
    // With 90 seconds and 3 elapsed, the preview shows 87 seconds remaining and the two-word
    // description on two lines.
    val countDown = CountDown(90, "Påstigning tillatt")
    CountDownComposableView(countDown, 3)
}
