# The PredictableColumn's series through the model: the fitted values of its first rows that have a
# value, and forecasts for the rows after them. A probability column ending _UpperBound or
# _LowerBound gets the bound of the 95% interval, one ending _Probability the level 0.95.
suppressPackageStartupMessages(library(forecast))
model <- rdModel()
data <- rdReadSource()
y <- as.numeric(rdSource(data, model$target, model$targetCaption))
known <- match(TRUE, is.na(y), nomatch = length(y) + 1) - 1
fit <- Arima(y[seq_len(known)], model = model$fit)
prediction <- as.numeric(fitted(fit))
upper <- prediction + 1.96 * sqrt(fit$sigma2)
lower <- prediction - 1.96 * sqrt(fit$sigma2)
if (known < length(y)) {
  ahead <- forecast(fit, h = length(y) - known, level = 95)
  prediction <- c(prediction, ahead$mean)
  upper <- c(upper, ahead$upper)
  lower <- c(lower, ahead$lower)
}
probabilities <- list()
for (column in rdProbabilityColumns()) {
  name <- tolower(column)
  probabilities[[column]] <- if (endsWith(name, "_upperbound")) upper else if (endsWith(name, "_lowerbound")) lower else rep(0.95, length(y))
}
rdWriteTarget(data, prediction, probabilities)
