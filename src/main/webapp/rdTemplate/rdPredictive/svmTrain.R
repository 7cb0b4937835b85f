# A support vector machine: for SvmType kSVM kernlab's, else e1071's with the kernel SvmType names.
training <- rdTraining()
frame <- cbind(training$x, y = training$y)
type <- rdParam("SvmType")
if (type == "kSVM") {
  training$model$package <- "kernlab"
  training$model$fit <- kernlab::ksvm(y ~ ., data = frame)
} else {
  training$model$package <- "e1071"
  training$model$fit <- e1071::svm(y ~ ., data = frame, kernel = c(SVM = "radial", Linear = "linear", Radial = "radial", Polynomial = "polynomial")[[type]])
}
rdSaveModel(training)
rdSaveResults()
