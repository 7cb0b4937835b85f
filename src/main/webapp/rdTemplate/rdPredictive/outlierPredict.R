# A value is an outlier ("True") when it lies 1.96 standard deviations or more from its column's
# mean: its outlier probability 2 * pnorm(|z|) - 1 is 0.95 or more. The PredictableColumn's values
# are judged; a probability column <c>_Probability gets the probabilities of the numeric column c.
model <- rdModel()
data <- rdReadSource()
map <- rdColumnMap(rdDoc, "/*/InputParams")
probability <- function(values, caption) 2 * pnorm(abs((as.numeric(values) - model$mean[[caption]]) / model$sd[[caption]])) - 1
outlier <- probability(rdSource(data, model$target, model$targetCaption), model$targetCaption)
probabilities <- list()
for (column in rdProbabilityColumns()) {
  name <- sub("_Probability$", "", column)
  caption <- c(map$Caption[map$Name == name], name)[1]
  if (column == rdParam("ProbabilityColumn")) {
    probabilities[[column]] <- outlier
  } else if (name %in% names(data) && caption %in% names(model$mean)) {
    probabilities[[column]] <- probability(data[[name]], caption)
  }
}
rdWriteTarget(data, ifelse(outlier >= 0.95, "True", "False"), probabilities)
