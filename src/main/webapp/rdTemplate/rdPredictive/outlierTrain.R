# The mean and standard deviation of each numeric column, the PredictableColumn's among them, by
# caption.
training <- rdTraining()
if (is.factor(training$y)) stop("Outliers need a numeric PredictableColumn.")
numeric <- !training$model$categorical
columns <- c(setNames(as.list(training$x[numeric]), training$model$captions[numeric]), setNames(list(training$y), training$model$targetCaption))
training$model$mean <- vapply(columns, mean, 0, na.rm = TRUE)
training$model$sd <- vapply(columns, sd, 0, na.rm = TRUE)
rdSaveModel(training)
rdSaveResults()
